/*
 * Receives the parsed category list for the group add/edit screen and fills the activity's shared
 * fields: the list itself, the spinner adapter, the create button's label and, unless an edit
 * match is found, a popup menu of category names. In edit mode it selects the category whose id
 * equals the group's type.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleCategoryAdapter;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class CategoryListHandler extends GsonHttpResponseHandler {

    private final AddGroupActivity activity;

    CategoryListHandler(AddGroupActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object result) {
        List<GroupCategory> categories = (List<GroupCategory>) result;
        activity.categories = categories;

        // 默认显示第一个
        activity.createButton.setText(activity.categories.get(0).getName());

        activity.categorySpinner.setAdapter(new CircleCategoryAdapter(activity,
                android.R.layout.simple_spinner_item, activity.categories));
        // 如果是编辑模式则默认显示之前所选类型
        if (activity.isEditing) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId() == activity.group.getType()) {
                    activity.categorySpinner.setSelection(i);
                    activity.createButton.setText(categories.get(i).getName());
                    // Returning on a match means categoryNames and popupMenu are not built on this
                    // path; with no match the loop ends and the menu is built as for a new group.
                    return;
                }
            }
        }
        activity.categoryNames = new ArrayList<>();
        for (GroupCategory category : categories) {
            activity.categoryNames.add(category.getName());
        }
        // context is not declared here, so it comes from the base response handler.
        activity.popupMenu = new AutomaticPopupMenu(context,
                R.layout.simple_list_item_1, R.id.textView1, activity.categoryNames);
        // Fixes the popup width to the 120dp dimension resource.
        activity.popupMenu.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.dimen_120dp));
    }

    // 对获取分类列表失败作出反应
    @Override
    public void onFailure(Throwable e, Object errorResponse) {
        GPlusLogUtil.e("AddGroupActivity", "error");
    }
}
