#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied
# to target/aar, puts their classes on the class path (androidx.test ones on the test class path
# only), then lets Debian's aapt make R for this app and for each library package, and the
# resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
pkgs=()
for a in "$t"/aar/*.aar; do
    d="${a%.aar}"
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    case "$(basename "$d")" in
        androidx.test*) classes="$t/test-classes" ;;
        *) classes="$t/classes"
           [ -d "$d/res" ] && res+=(-S "$d/res")
           if [ -s "$d/R.txt" ]; then
               pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
           fi ;;
    esac
    mkdir -p "$classes"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --custom-package valrodex.itouch \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
