package com.rx.hanvon.shootinggamesproject.bean;

/**
 * Holds one achievement's state. lock takes only the three codes listed beside it.
 */
public class UserAchievement {
    private int lock;//0 未解锁 1未达成 2达成
}
