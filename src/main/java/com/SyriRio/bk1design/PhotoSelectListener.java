package com.SyriRio.bk1design;

/** Told which position of a gallery's grid was tapped. */
public interface PhotoSelectListener {
    void onPhotoSelected(int position);
}
