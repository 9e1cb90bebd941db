// Stand-in for Umeng share's platform list, written for this project from the app's calls; not the original
// library.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in or shares with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
