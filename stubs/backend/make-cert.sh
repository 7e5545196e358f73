#!/bin/sh
# Stub backend: makes its TLS key pair <outdir>/stub-server.p12 (SubjectAltName = every name in ./hosts)
# and <outdir>/stub-trust.p12 holding only its certificate, both with password "stubpass".
# Idempotent: does nothing while both exist and are newer than ./hosts.
set -e
out=${1:?usage: make-cert.sh <outdir>}
hosts="$(dirname "$0")/hosts"
if [ -f "$out/stub-server.p12" ] && [ -f "$out/stub-trust.p12" ] && [ "$out/stub-server.p12" -nt "$hosts" ]; then exit 0; fi
mkdir -p "$out"
rm -f "$out/stub-server.p12" "$out/stub-trust.p12" "$out/stub-cert.pem"
san=$(grep -v '^#' "$hosts" | tr -s ' \t' '\n' | grep -v '^127\.0\.0\.1$' | grep . | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-backend" \
  -ext "SAN=$san" -keystore "$out/stub-server.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass
keytool -exportcert -rfc -alias stub -keystore "$out/stub-server.p12" -storepass stubpass -file "$out/stub-cert.pem"
keytool -importcert -noprompt -alias stub -file "$out/stub-cert.pem" -keystore "$out/stub-trust.p12" \
  -storetype PKCS12 -storepass stubpass
