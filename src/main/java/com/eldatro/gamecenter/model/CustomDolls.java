/*
 * Holds a set of CustomDoll choices together with the one currently checked, as a serializable
 * bean with plain getters and setters. The setters do not check that the checked doll belongs to
 * the list.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;
import java.util.List;

public class CustomDolls  implements Serializable {
    private List<CustomDoll> customDolls;
    private CustomDoll checkedCustomDoll;

    public List<CustomDoll> getCustomDolls() {
        return customDolls;
    }

    public void setCustomDolls(List<CustomDoll> customDolls) {
        this.customDolls = customDolls;
    }

    public CustomDoll getCheckedCustomDoll() {
        return checkedCustomDoll;
    }

    public void setCheckedCustomDoll(CustomDoll checkedCustomDoll) {
        this.checkedCustomDoll = checkedCustomDoll;
    }
}
