#!/bin/bash
# Links the app's resources with Debian's aapt2, as Android's build would: unpacks the AARs that
# Maven copied to target/aar-all, puts their classes on the class path (target/classes, or
# target/test-classes for test-only ones), links every res/ folder with the app's own into
# target/resources.ap_ with the ids of the committed R.java, and writes the libraries' R classes
# and Robolectric's test_config.properties.
set -euo pipefail
T=target
APP=com.galtatro.khatushyamringtone
R_JAVA=src/main/java/${APP//.//}/R.java
APP_ID=$(sed -n 's/.*APPLICATION_ID = "\(.*\)".*/\1/p' src/main/java/${APP//.//}/BuildConfig.java)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/aar-x $T/res-zip $T/generated-sources/r
mkdir -p $T/aar-x $T/res-zip $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

libs=() packages=""
for aar in $T/aar-all/*.aar; do
    name=$(basename "$aar" .aar) dir=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    [ -f $T/aar/$name.aar ] || out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ $out = $T/classes ] || continue
    packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o $T/res-zip/$name.zip
        libs+=(-R $T/res-zip/$name.zip)
    fi
done

# R.java's ids, as "package:type/name = 0x..."; style names are dotted in the resource table.
awk -v pkg=$APP '/static final class/ { type = $5 }
    /static final int/ { split($5, f, "="); sub(";", "", f[2]); name = f[1]
        if (type == "style") gsub("_", ".", name)
        printf "%s:%s/%s = 0x%08x\n", pkg, type, name, f[2] }' $R_JAVA > $T/stable-ids.txt

aapt2 compile --dir src/main/res -o $T/app-res.zip
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    "${libs[@]}" -R $T/app-res.zip --auto-add-overlay --java $T/generated-sources/r \
    --extra-packages "${packages%:}" --stable-ids $T/stable-ids.txt --rename-manifest-package "$APP_ID"

# The app's own R stays the committed one; the linked one must agree with it on every shared name.
GENERATED=$T/generated-sources/r/${APP//.//}/R.java
awk 'FNR == 1 { file++ } /static final class/ { type = $5 }
    /static final int [A-Za-z0-9_]+=/ { split($5, f, "="); sub(";", "", f[2])
        if (file == 1) id[type "/" f[1]] = sprintf("0x%08x", f[2])
        else if ((type "/" f[1]) in id && id[type "/" f[1]] != f[2]) { print "id drift: " type "/" f[1]; bad = 1 } }
    END { exit bad }' $R_JAVA $GENERATED
rm $GENERATED

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP
EOF
