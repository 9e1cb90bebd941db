package com.example.xu_mvp_library.event;

/**
 * Posted on EventBus.getDefault() when the server answers code "401" (the login token is missing,
 * unknown or expired).
 */
public class TokenExpired {
}
