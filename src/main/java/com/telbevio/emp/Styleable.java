/*
 * Holds the attribute id arrays of three custom views. After each array come constants that give
 * each attribute's index within that array, so CropImageView_aspectRatioY = 3 picks the fourth
 * entry of CropImageView. Each index must match its entry's position in the array.
 */
package com.telbevio.emp;

public final class Styleable {
    public static final int[] CropImageView = {
            2130771968, 2130771969, 2130771970, 2130771971, 2130771972
    };
    public static final int CropImageView_guidelines = 0;
    public static final int CropImageView_fixAspectRatio = 1;
    public static final int CropImageView_aspectRatioX = 2;
    public static final int CropImageView_aspectRatioY = 3;
    public static final int CropImageView_imageResource = 4;
    public static final int[] PullToRefresh = { 2130771973, 2130771974, 2130771975, 2130771976 };
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerTextColor = 1;
    public static final int PullToRefresh_headerBackground = 2;
    public static final int PullToRefresh_mode = 3;
    public static final int[] circle_imageview= { 2130771977, 2130771978 };
    public static final int circle_imageview_border_width = 0;
    public static final int circle_imageview_border_color = 1;
}
