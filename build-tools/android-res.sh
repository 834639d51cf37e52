#!/usr/bin/env bash
# Android resource step for a Maven-only build (run by exec-maven-plugin in generate-sources).
#  - maven-dependency-plugin (build-classpath, includeTypes=aar) listed the AARs in target/aar-main.txt
#    (compile+runtime) and target/aar-test.txt (test only, e.g. androidx.test:monitor from Robolectric);
#    each is unzipped into target/aar/{main,test}/NNN-name/.
#  - classes.jar (+ libs/*.jar) of each AAR is unzipped into target/classes resp. target/test-classes,
#    which Maven already puts on the compile / test class paths.
#  - one aapt (aapt1) run over the app res + every AAR res: R.java for the app package, the AAR
#    packages and EXTRA_PACKAGES (-> target/generated-sources/r) and a binary resource apk for Robolectric.
#  - test_config.properties tells Robolectric where the manifest and resource apk are.
#  - AARs outside androidx whose classes/res still use android.support.* are jetified first
#    (build-tools/Jetify.java on jetifier-processor, classpath given as 5th argument).
# Usage: android-res.sh <basedir> <builddir> <extra-packages a.b:c.d or ""> <lstar-compat true|false>
#                       <jetifier classpath> [framework-res.apk]
set -euo pipefail
BASE=$1 OUT=$2 EXTRA=${3:-} LSTAR=${4:-false} JETIFIER_CP=${5:-} FW=${6:-/usr/share/android-framework-res/framework-res.apk}
HERE=$(cd "$(dirname "$0")" && pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/app-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# up to date? (same AAR lists/arguments/script, no res/asset/manifest file newer than the last run)
STAMP=$OUT/android-res.stamp
KEY="$(cat "$OUT"/aar-main.txt "$OUT"/aar-test.txt 2>/dev/null)|$EXTRA|$LSTAR|$FW|$(cksum < "$0")|$( (ls -R "$BASE/src/main/res" "$BASE/src/main/assets" 2>/dev/null || true) | cksum)"
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$KEY" ] && [ -f "$APK" ] \
   && [ -f "$OUT/test-classes/com/android/tools/test_config.properties" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$MANIFEST" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -f "$STAMP"

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
RES=(-S "$BASE/src/main/res")
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS+=(-A "$BASE/src/main/assets")
PKGS=$EXTRA

# target/aar-{main,test}.txt: ':'-separated .aar paths written by dependency:build-classpath
rm -rf "$OUT/aar"; mkdir -p "$OUT/aar/jetified"
# 1) jetify non-androidx AARs that still reference android.support (one JVM for all of them)
declare -A JET=(); JARGS=(); T=$OUT/aar/jetified/tmp
for aar in $( (cat "$OUT"/aar-main.txt; echo; cat "$OUT"/aar-test.txt) 2>/dev/null | tr ':' ' '); do
  case "$aar" in */androidx/*|*/com/google/android/material/*) continue;; esac
  rm -rf "$T"; mkdir -p "$T"; unzip -qo "$aar" -d "$T"
  for j in "$T"/classes.jar "$T"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/c"; fi; done
  if grep -rlaq -e 'android/support/' -e 'android\.support\.' "$T/c" "$T/res" "$T/AndroidManifest.xml" 2>/dev/null; then
    JET[$aar]=$OUT/aar/jetified/$(basename "$aar"); JARGS+=("$aar" "${JET[$aar]}")
  fi
done
rm -rf "$T"
if [ ${#JARGS[@]} -gt 0 ]; then
  [ -n "$JETIFIER_CP" ] || { echo "jetifier classpath missing" >&2; exit 1; }
  java -cp "$JETIFIER_CP" "$HERE/Jetify.java" "${JARGS[@]}"
fi
# 2) unzip each AAR; classes -> target/classes (main) or target/test-classes (test)
for scope in main test; do
  list=$OUT/aar-$scope.txt
  [ -s "$list" ] || continue
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  mkdir -p "$dest"
  i=0
  for aar in $(tr ':' ' ' < "$list"); do
    i=$((i+1)); d=$OUT/aar/$scope/$(printf %03d $i)-$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -qo "${JET[$aar]:-$aar}" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # what aapt2 accepts but aapt1 does not:
      #  values: <id name="x"/> -> <item type="id" name="x"/>; <attr format=".." name="android:x"/> -> <attr name="android:x"/>;
      #          <dimen>30%</dimen> -> <item type="dimen" format="fraction">
      #  layouts etc.: forward references "@id/x" -> "@+id/x"
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>#<item type="id" name="\1">#g; s#</id>#</item>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      # resource dirs for API > 29 (e.g. values-v31) may reference framework resources that the API-29
      # framework-res.apk lacks (@android:color/system_neutral1_*): drop them (base variants are used)
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
      # optional: android:lStar (API 31) is unknown to the API-29 framework-res.apk. Declare a local attr
      # named android_lStar instead, so R.styleable.*_android_lStar still exists (lStar then is ignored).
      if [ "$LSTAR" = true ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      fi
      RES+=(-S "$d/res")
    fi
    if [ -d "$d/assets" ]; then ASSETS+=(-A "$d/assets"); fi
    PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  done
done

# unique, non-empty, without the app package itself
PKGS=$(echo "$PKGS" | tr ':' '\n' | grep -v -x -e '' -e "$APP_PKG" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$GEN" -F "$APK" ${PKGS:+--extra-packages "$PKGS"}

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
EOF
echo "$KEY" > "$STAMP"
