// Stand-in for the marketing SDK's push message listener (not served by any registry here): the base
// class the app's listener extends; no push message ever arrives.
package com.moengage.pushbase.push;

public class PushMessageListener {
}
