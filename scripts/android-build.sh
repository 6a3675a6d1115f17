#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root; $1 = key store password.
# Unpacks the AARs, makes R and the resource APK with aapt, writes Robolectric's test_config,
# the stand-in's TLS key/trust stores and the hosts file.
set -euo pipefail
PASS=${1:-changeit}
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x"

unpack() { # $1 = aar, $2 = classes dir
  local d=$T/aar/x/$(basename "$1" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"
  done
  if [ -d "$d/res" ]; then # aapt 1 does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  return 0
}

RES=() PKGS=()
for a in "$T"/aar/runtime/*.aar; do
  unpack "$a" "$T/classes"
  d=$T/aar/x/$(basename "$a" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in "$T"/aar/test/*.aar; do
  [ -e "$T/aar/runtime/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets "${RES[@]}" -I "$FRAMEWORK" ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=prileto.com.reaxiumandroidkiosk
EOF

# Hosts the code calls -> 127.0.0.1 (JVM-wide, through -Djdk.net.hosts.file); the machine's own
# name must resolve too.
sed "1s/\$/ $(hostname)/" stubs/hosts > "$T/hosts"

# TLS for the cloud stand-in: server.p12 (alias server) and a trust store with its certificate.
if [ ! -f "$T/truststore.p12" ]; then
  HOSTS=$(head -1 stubs/hosts | cut -d' ' -f2-)
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  rm -f "$T/server.p12" "$T/server.pem"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=${HOSTS%% *}" -ext "SAN=$SAN" -storetype PKCS12 \
    -keystore "$T/server.p12" -storepass "$PASS" -keypass "$PASS"
  keytool -exportcert -rfc -alias server -keystore "$T/server.p12" -storepass "$PASS" -file "$T/server.pem"
  keytool -importcert -noprompt -alias server -file "$T/server.pem" -storetype PKCS12 \
    -keystore "$T/truststore.p12" -storepass "$PASS"
fi
