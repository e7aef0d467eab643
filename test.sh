#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout (Debian/Ubuntu with a JDK 17 and Maven).
# Installs Debian's aapt and framework-res.apk first where they are missing.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=$([ "$(id -u)" = 0 ] || echo sudo)
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq aapt android-framework-res
fi
# Kotlin compiles in-process (pom.xml), so no compiler daemon outlives the build
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx12g -Xss8m}"
exec mvn -B -ntp test "$@"
