package com.example.xu_mvp_library.base;

/**
 * Marker for the model side of an MVP contract.
 */
public interface BaseModel {
}
