#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar-files/{main,all}
# into things Maven can use, then runs Debian's aapt (v1):
#   1. unzip each AAR to target/aar/<groupId.artifactId-version>/
#   2. merge classes.jar (+ libs/*.jar) of main AARs into target/classes and of
#      test-only AARs into target/test-classes (Maven puts no AAR on a class path)
#   3. make library res/ digestible for aapt v1 (<id name=../> -> <item type="id">,
#      drop android:lStar which Debian's API-29 framework-res.apk does not define)
#   4. aapt package: app res + all main AAR res -> target/resources.ap_ and R.java
#      for every library package (--extra-packages); the app's own aapt R.java is
#      removed because src/main/java/.../R.java (hand-written, ids pinned by
#      res/values/public.xml) is the app's R.
#   5. write com/android/tools/test_config.properties for Robolectric binary resources.
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PKG=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR=$TARGET/aar; GEN=$TARGET/generated-sources/aapt
rm -rf "$AAR" "$GEN"; mkdir -p "$AAR" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

merge_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local jars=("$1/classes.jar"); shopt -s nullglob; jars+=("$1"/libs/*.jar); shopt -u nullglob
  for j in "${jars[@]}"; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$2"   # kotlin_module names are unique per AAR (checked below)
  done
}

declare -A IS_MAIN=()
for f in "$TARGET"/aar-files/main/*.aar; do IS_MAIN[$(basename "$f" .aar)]=1; done

RES_ARGS=(); PKGS=()
for f in "$TARGET"/aar-files/all/*.aar; do
  n=$(basename "$f" .aar); d=$AAR/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  if [ -n "${IS_MAIN[$n]:-}" ]; then
    merge_classes "$d" "$TARGET/classes"
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
      RES_ARGS+=(-S "$d/res")
    fi
  else
    merge_classes "$d" "$TARGET/test-classes"
  fi
done

rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

# every AAR's kotlin_module must survive the merge (a clash would hide top-level functions)
dups=$(for d in "$AAR"/*/; do unzip -Z1 "$d/classes.jar" 2>/dev/null | grep '\.kotlin_module$' || true; done | sort | uniq -d)
[ -z "$dups" ] || { echo "kotlin_module clash: $dups" >&2; exit 1; }

EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$TARGET/resources.ap_"

# The app keeps its hand-written R.java; check that aapt gave the same ids, then drop aapt's copy.
APP_R=$GEN/${APP_PKG//.//}/R.java
HAND_R=$BASEDIR/src/main/java/${APP_PKG//.//}/R.java
if [ -f "$HAND_R" ]; then
  grep -oE 'int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+)' "$HAND_R" | sed -E 's/ *= */ = /' | while read -r _ name _ val; do
    got=$(grep -oE "int $name=0x[0-9a-f]+" "$APP_R" | head -1 | cut -d= -f2 || true)
    [ -n "$got" ] || continue   # only the resources that res/ defines are checked
    [ $((got)) -eq $((val)) ] || { echo "R.java id mismatch for $name: hand-written $val, aapt ${got:-none} (fix res/values/public.xml)" >&2; exit 1; }
  done
  rm -f "$APP_R"
fi

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: ${#PKGS[@]} library packages, R classes in $GEN, resources in $TARGET/resources.ap_"
