package com.zj.drarira.callback;

/** Told the server path of an uploaded merchant picture and which picture it was (imageType). */
public interface ImageUploadListener {
    void onImageUploaded(String path, int imageType);
}
