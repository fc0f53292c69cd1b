/*
 * A Serializable image record. The constructor sets only path and id, so imgDes reads null on an
 * object built with it, and id has no getter here.
 */
package com.cynelin.shipper.vo;

import java.io.Serializable;

/**
 * An image: its stored path, its description and, for images the app lists itself, an id.
 */
public class ImageVo implements Serializable {

    private String imgPath;
    private String imgDes;
    private String id;

    public ImageVo(String imgPath, String id) {
        this.imgPath = imgPath;
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgDes() {
        return imgDes;
    }
}
