#!/usr/bin/env bash
# The start: runs the app from its launcher activity under Robolectric (the host here), with the local stand-in
# servers of stubs/ up, and prints the screens it reaches; their PNGs land in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/localserver
javac -d target/localserver stubs/localserver/ConfigServer.java
java -cp target/localserver localserver.ConfigServer stubs/localserver >target/localserver/config-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/8917) 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false | grep -ao 'START reached.*' || true
