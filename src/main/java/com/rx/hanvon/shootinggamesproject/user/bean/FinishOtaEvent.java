package com.rx.hanvon.shootinggamesproject.user.bean;

/**
 * EventBus event that ends the firmware update wait in the user centre. It carries no data.
 */
public class FinishOtaEvent {
}
