#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate (ws.example, api.wheel-size.com) and a PKCS12
# trust store holding it for the app's JVM: setup-tls.sh DIR
set -euo pipefail
dir=$1
mkdir -p "$dir"
[ -f "$dir/truststore.p12" ] && exit 0
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=ws.example \
  -addext "subjectAltName=DNS:ws.example,DNS:api.wheel-size.com,DNS:servicio.example,DNS:localhost" \
  -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias stub -file "$dir/cert.pem" -keystore "$dir/truststore.p12" \
  -storetype PKCS12 -storepass changeit >/dev/null
