#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml calls it):
#   prepare DIR   after Maven has copied the AARs into DIR/aars (DIR: the build directory, target
#                 by default): puts their classes on the class paths (renaming the old
#                 support-library classes that some still name: build/Jetify.java), links src/main/res and the
#                 AARs' resources with Debian's aapt into R (and R2, a copy of R, for each
#                 com.valdario package) and into the resources APK that Robolectric loads
#                 (DIR/resources.ap_, named in test_config.properties), with src/main/assets
#                 (Robolectric reads an app's assets from that APK).
#   provided DIR  removes the classes that only the compiler needs (support-fragment, for
#                 arouter-compiler) from DIR/classes once the compiler is done.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=${2:-$base/target}
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

case "${1:-}" in
prepare)
  mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
  res=(-S src/main/res)
  pkgs=()
  jars=()
  tests=()
  for file in "$t"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$t/aars/$name
    if [ ! -d "$aar" ]; then
      mkdir -p "$aar" && (cd "$aar" && unzip -qo "$file" classes.jar "res/*" AndroidManifest.xml 2>/dev/null || true)
    fi
    if [ -f "$aar/classes.jar" ]; then
      case "$name" in
        monitor-*|espresso-*) tests+=("$aar/classes.jar") ;;
        support-fragment-*) (cd "$t/classes" && unzip -qo "$aar/classes.jar" -x "META-INF/*") ;;
        *) jars+=("$aar/classes.jar") ;;
      esac
    fi
    case "$name" in monitor-*|espresso-*|support-fragment-*) continue ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      # aapt1 takes no <id name="x"/> in values: the same id as an item.
      find "$aar/res" -path '*/values*' -name '*.xml' -exec \
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$aar/res")
    fi
  done
  java build/Jetify.java "$t/classes" "${jars[@]}"
  java build/Jetify.java "$t/test-classes" "${tests[@]}"
  for p in common dialog login home police equipment inventory space person personal vehicle scanning; do
    pkgs+=("com.valdario.$p")
  done
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    "${res[@]}" -A src/main/assets -I "$fw" --extra-packages "$extra" -F "$t/resources.ap_"
  for p in common dialog login home police equipment inventory space person personal vehicle scanning; do
    d=$t/generated-sources/r/com/valdario/$p
    sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
  done
  mkdir -p "$t/classes/com/android/tools"
  cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.valdario.hbhall
PROPS
  ;;
provided)
  for aar in "$t"/aars/support-fragment-*/; do
    unzip -Z1 "$aar/classes.jar" | grep '\.class$' | (cd "$t/classes" && xargs rm -f)
  done
  ;;
*)
  echo "usage: $0 prepare|provided" >&2; exit 2 ;;
esac
