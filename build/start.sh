#!/usr/bin/env bash
# The start: runs the app from its launcher activity under Robolectric (the host here), with the local stand-in
# servers of stubs/ up, and prints the screens it reaches; their PNGs land in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false | grep '^START' || true
