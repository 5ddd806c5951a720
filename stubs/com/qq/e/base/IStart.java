package com.qq.e.base;

/**
 * Stand-in for the ad SDK's marker interface that the game screen implements; the SDK part that declares it is not
 * in this project, and no member of it is used.
 */
public interface IStart {
}
