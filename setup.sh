#!/bin/sh
# One-time machine setup (root): Debian's aapt and the framework-res.apk it links against, and
# the MQTT broker mosquitto that the stand-in doll service runs the game on.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || [ ! -x /usr/sbin/mosquitto ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res unzip mosquitto
fi
