package com.op.opshoppp;

/**
 * One phone of the shop: its title and its pictures, the first of which the lists show.
 */
public class ListModel {

    private String title;
    private int image1;

    public ListModel(String title, String description, String imageCount, int image1, int image2, int image3, int image4) {
        this.title = title;
        this.image1 = image1;
    }

    public String getTitle() {
        return title;
    }

    public int getImage1() {
        return image1;
    }
}
