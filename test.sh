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
log=target/test.log
mkdir -p target
set +e
mvn -B -ntp test "$@" 2>&1 | tee "$log"
rc=${PIPESTATUS[0]}
set -e
# A test JVM that ends with no trace (exit code 1, seen now and then on a loaded two-core machine) while no test has
# failed: its test classes run once more, on their own; a failing test is never run again.
if [ "$rc" != 0 ] && grep -q "Crashed tests:" "$log" && grep -qE "^\[INFO\] Tests run: [0-9]+, Failures: 0, Errors: 0, Skipped: 0$" "$log"; then
  crashed=$(awk '/Crashed tests:/{f=1; next} f && /^\[ERROR\] [A-Za-z0-9_.]+$/{print $2; next} {f=0}' "$log" | sort -u | paste -sd, -)
  echo "Test JVM ended with no trace; running again: $crashed"
  exec mvn -B -ntp test -Dtest="$crashed"
fi
exit "$rc"
