#!/bin/sh
# Runs a command-line tool's main with bin/ as the working directory, as users run it:
#   sh tool.sh <ClassName or fully qualified name> [args]   e.g. sh tool.sh ChangeDBServer --console
cd "$(dirname "$0")"
CLASS=$1; shift
case "$CLASS" in *.*) ;; *) CLASS=$(cd ../target/classes && find . -name "$CLASS.class" | head -1 | sed 's:^\./::; s:\.class$::; s:/:.:g') ;; esac
exec java -cp "../target/classes:$(cat ../target/classpath.txt)" host.Tool "$CLASS" "$@"
