// Stand-in for the nudges SDK's key store type (not served by any registry here); modules only pass it on.
package io.evdezo.core.security;

public interface ICrypto {
}
