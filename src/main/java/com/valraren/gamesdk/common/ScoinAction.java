package com.valraren.gamesdk.common;

/**
 * Broadcast action names. ScoinReceiver dispatches only login, logout and payment success, so the
 * SMS and switch actions need another receiver.
 */
public class ScoinAction {
    /**
     * This receiver action will be fired when a payment succeeds
     */
    public static final String PAYMENT_SUCCESS_ACTION = "com.scoin.payment.success";

    /**
     * This receiver action is used for SMS payment
     */
    public static final String PAYMENT_SMS_ACTION = "com.scoin.payment.sms";

    /**
     * This receiver action will be fired when user logout successfully
     */
    public static final String LOGOUT_SUCCESS_ACTION = "com.scoin.logout.success";

    /**
     * This receiver action will be fired when user login successfully
     */
    public static final String LOGIN_SUCCESS_ACTION = "com.scoin.login.success";

    /**
     * This receiver action will be fired when user switch account successfully
     */
    public static final String SWITCH_SUCCESS_ACTION = "com.scoin.switch.success";
}
