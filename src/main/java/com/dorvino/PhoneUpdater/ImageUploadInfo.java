package com.dorvino.PhoneUpdater;

/**
 * One record under DB_Uploaded_Images: an image's name and the address it is loaded from. The
 * database fills the fields through the no-argument constructor.
 */
public class ImageUploadInfo {

    public String imageName;
    public String imageURL;

    public ImageUploadInfo() {
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }
}
