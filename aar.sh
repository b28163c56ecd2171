#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every
# AAR to target/aar/<scope>/<groupId>.<artifactId>-<version>.aar.
# 1. unpack each AAR; put classes.jar + libs/*.jar on the class path (compile scope ->
#    target/classes, test scope -> target/test-classes);
# 2. run aapt over the app's res/ plus every AAR's res/: writes R.java for the app, for the
#    doll module and the framework (their own R packages) and for each library whose code uses
#    its own R (--extra-packages), and the binary resource apk with the assets;
# 3. write com/android/tools/test_config.properties so Robolectric finds apk + manifest.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then echo "aapt/framework-res missing: run setup.sh" >&2; exit 1; fi
RES=""; PKGS="doll.leba.com.doll:com.draladex.lib_uiframework"
for scope in compile test; do
  [ $scope = compile ] && out=$T/classes || out=$T/test-classes
  mkdir -p $out
  for aar in $T/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
    done
    [ $scope = compile ] || continue
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES="$RES -S $d/res"; fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # library code that refers to its own R class needs that R generated
    if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "$(echo $pkg | tr . /)/R\\$"; then
      case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="$PKGS${PKGS:+:}$pkg";; esac
    fi
  done
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages $PKGS} \
  -M src/main/AndroidManifest.xml -S src/main/res $RES ${ASSETS:-} -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
P
