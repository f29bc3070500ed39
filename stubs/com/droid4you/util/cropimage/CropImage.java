/*
 * Stand-in for the crop screen of the outside cropimage library (com.droid4you.util.cropimage),
 * which the app opens below API 11 and which no package registry serves. It takes the same
 * Intent (image Uri as data, "outputX"/"outputY") and answers the same way as the app's own
 * CropPhoto, so it reuses that screen.
 */
package com.droid4you.util.cropimage;

import com.eldatro.gamecenter.photo.CropPhoto;

public class CropImage extends CropPhoto {
}
