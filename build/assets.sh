#!/usr/bin/env bash
# Puts the chart library (npm package flot) and jQuery (npm package jquery), fetched from the npm
# registry, beside the pages in the assets folder given: flot/jquery.flot.js and flot/jquery.min.js.
# jqMath (npm package jqmath) goes to the mathscribe/ names that the formula pages load: its CommonJS
# build wrapped so that a <script> tag runs it on the page's jQuery and typesets the body when ready.
set -euo pipefail
out=$1
cache=${XDG_CACHE_HOME:-$HOME/.cache}/financial_calculator-npm
mkdir -p "$cache" "$out/flot" "$out/mathscribe"
for pkg in flot@4.2.6 jquery@3.7.1 jqmath@0.4.9; do
  name=${pkg%@*}
  if [ ! -d "$cache/$name" ]; then
    tmp=$(mktemp -d)
    (cd "$tmp" && npm pack --silent "$pkg" >/dev/null && mkdir -p "$name" && tar -xzf ./*.tgz -C "$name")
    mv "$tmp/$name" "$cache/$name"; rm -rf "$tmp"
  fi
done
cp "$cache/flot/package/dist/es5/jquery.flot.js" "$out/flot/jquery.flot.js"
cp "$cache/jquery/package/dist/jquery.min.js" "$out/flot/jquery.min.js"
js=$out/mathscribe/jqmath-etc-0.4.0.min.js
{
  echo 'var jqMath = {}; (function (exports, require) {'
  cat "$cache/jqmath/package/dist/jqmath.js"
  echo '})(jqMath, function () { return jQuery; });'
  echo 'jQuery(function () { jqMath.parseMath(document.body); });'
} > "$js"
cp "$js" "$out/mathscribe/jqmath-etc-0.2.0.min.js"
for v in 0.4.0 0.2.0; do cp "$cache/jqmath/package/src/jqmath.css" "$out/mathscribe/jqmath-$v.css"; done
