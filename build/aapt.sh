#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied to target/aar/{main,test},
# puts their classes on the class path (target/classes, target/test-classes) and
# runs aapt over the app's res/ plus every AAR's res/ -> R.java + resources.ap_.
# Usage: aapt.sh <basedir> <framework-res.apk>
set -euo pipefail
BASE=$1
FRAMEWORK=$2
T=$BASE/target
EXP=$T/aar-exploded
GEN=$T/generated-sources/r
mkdir -p "$EXP" "$T/classes" "$T/test-classes" "$GEN"

# AAR res/ is written for aapt2 and API levels above framework-res.apk's (Android 10, API 29).
# Make it acceptable to aapt (v1): <id name=".."/> -> <item type="id" .../>; android: attributes
# that the API 29 framework lacks (e.g. android:lStar, API 31): in <declare-styleable> renamed to a
# local attr android_X; a format on an android: attr (constraintlayout) is dropped (so R.styleable.*_android_X still exists), elsewhere dropped.
FW_ATTRS=$EXP/.framework-attrs.txt
fix_res() {
  local res=$1/res files missing a
  [ -d "$res" ] || return 0
  mapfile -t files < <(find "$res" -name '*.xml')
  [ ${#files[@]} -gt 0 ] || return 0
  sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "${files[@]}"
  missing=$(grep -ohE '(<(attr|item) name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "${files[@]}" \
    | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$FW_ATTRS" || true)
  for a in $missing; do
    echo "aapt.sh: $(basename "$1"): android:$a is not in $(basename "$FRAMEWORK"), patched out"
    sed -i -E -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"float|integer|reference|color|boolean|dimension|string\"/>#g" \
      -e "/<item name=\"android:$a\"/d" -e "s#[[:space:]]android:$a=\"[^\"]*\"##g" "${files[@]}"
  done
}

explode() { # <aar> <dir to unpack its classes into>
  local aar=$1 dest=$2 d
  d=$EXP/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    fix_res "$d"
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$dest"; fi
  done
  # a module-info.class in target/classes would turn the project into a named module for javac
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions" "$dest/META-INF/MANIFEST.MF"
}

[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK" \
  | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$FW_ATTRS"

RES_ARGS=(-S "$BASE/src/main/res")
# the libraries in the tree import their own R classes, made from the same res
PKGS=(com.belvenor.boxlib com.valmeren.boxsdk com.draralio.sdk.ui com.draralio.sdk.ylad)
for aar in "$T"/aar/main/*.aar; do
  [ -e "$aar" ] || continue
  explode "$aar" "$T/classes"
  d=$EXP/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$T/aar/main/$(basename "$aar")" ] && continue   # test-only AARs
  explode "$aar" "$T/test-classes"
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")

rm -f "$T/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" "${EXTRA[@]}" \
  -F "$T/resources.ap_"
echo "aapt: R.java for the app + ${#PKGS[@]} library packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs"
