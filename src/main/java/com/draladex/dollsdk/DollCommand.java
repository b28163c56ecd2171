/*
 * Lists the claw machine commands a caller passes to DollSdk.sendCommand.
 */
package com.draladex.dollsdk;

public enum DollCommand {
    START,
    LEFT,//向左移动
    RIGHT,//向右移动
    UP,//向上移动
    DOWN,//向下移动
    CATCH,
    RELEASE//松手
}
