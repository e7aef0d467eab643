// Plain stand-in for the attribution SDK's conversion listener (see AppsFlyerLib): the type init takes; no
// conversion data is ever delivered here.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
