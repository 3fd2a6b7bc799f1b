#!/usr/bin/env bash
# Unpacks the library AARs that Maven copied to target/aars, puts their classes on the
# class folders (Robolectric's own androidx AARs on the test classes) and compiles the app's
# resources with the libraries' res/ into R.java and target/resources.ap_ with Debian's aapt.
# Arguments: target folder, base folder, java home, support version, framework-res.apk.
set -e
target=$1 base=$2 jar=$3/bin/jar version=$4 framework=$5
cd "$target"
rm -rf aar generated-sources/r
mkdir -p classes test-classes generated-sources/r
for f in $(cd aars && find . -name '*.aar'); do
  d=aar/${f%.aar}
  mkdir -p "$d"
  (cd "$d" && "$jar" xf "$target/aars/$f")
  case $f in ./androidx/*) t=test-classes ;; *) t=classes ;; esac
  if [ -f "$d/classes.jar" ]; then (cd "$t" && "$jar" xf "$target/$d/classes.jar"); fi
done
rm -rf classes/META-INF test-classes/META-INF
res() { echo -S; find aar -path "*/$1-$version/res" -type d; }
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" $(res design) $(res cardview-v7) $(res recyclerview-v7) $(res transition) \
  $(res appcompat-v7) $(res coordinatorlayout) $(res support-compat) \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.cardview:android.support.v7.recyclerview:android.support.transition:android.support.coordinatorlayout:android.support.compat \
  -J generated-sources/r -F resources.ap_
