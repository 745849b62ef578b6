/*
 * Makes the IM library's image content Serializable without adding any members.
 */
package com.valvofen.nwapt.model;

import cn.jpush.im.android.api.content.ImageContent;

import java.io.Serializable;

public class MyImageContent extends ImageContent implements Serializable {
}
