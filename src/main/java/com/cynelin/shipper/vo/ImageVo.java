package com.cynelin.shipper.vo;

import java.io.Serializable;

/**
 * An image of an order: its stored path and its description.
 */
public class ImageVo implements Serializable {

    private String imgPath;
    private String imgDes;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgDes() {
        return imgDes;
    }
}
