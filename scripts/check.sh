#!/usr/bin/env bash
# Compiles the program into /tmp/build-<name> and prints the compiler errors (for helpers).
cd "$(dirname "$0")/.."
mvn -o -q -B -DbuildDir=/tmp/build-${1:-check} compile 2>&1 | grep -E 'ERROR|error:' | grep -v '^\[ERROR\] *$' | sed 's#^.*src/main/java/bg/abv/andro/emailapp/##' | head -${2:-400}
