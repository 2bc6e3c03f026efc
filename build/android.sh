#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and compiles the app's resources with aapt into R and resources.ap_.
set -e
t=target; rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=com.veldania.priritor
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n; unzip -qo "$a" -d $d
  dest=$t/classes; case $n in androidx.test*) dest=$t/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res+=(-S $d/res); pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r --extra-packages $pkgs -F $t/resources.ap_
