// Stand-in for the Getui push SDK (com.igexin.sdk), which is not served: a command result; the app
// only names the type.
package com.igexin.sdk.message;

/**
 * Empty in this stub, unlike Getui's class, which carries the command's action.
 */
public class GTCmdMessage {
}
