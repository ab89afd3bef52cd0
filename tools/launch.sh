#!/usr/bin/env bash
# Starts the app under Robolectric and plays the web page: tools/launch.sh ACTION JSON_ARGS [ACTION JSON_ARGS ...]
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
printf '%s\n' "$@" > target/launch-args.txt
mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch.args="$PWD/target/launch-args.txt" \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -E '^(>|<|screen) '
