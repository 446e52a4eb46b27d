package com.op.opshoppp;

/**
 * One picture on the details screen's pager: a drawable id.
 */
public class ImageModel {

    private int img;

    public ImageModel(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }
}
