// Shared by the pages that GraphDraw loads: each fills its parts from the bridge window.testhandler
// and draws its chart with flot when GraphDraw's loadGraph calls GotGraph.
function fill(id, html) { document.getElementById(id).innerHTML = html; }
function doTableShow() { document.getElementById('graphTable').style.display = 'block'; }
function doTableHide() { document.getElementById('graphTable').style.display = 'none'; }

// Draws series on #placeholder with whole-number x ticks and y labels in the user's number format.
function plot(series, options) {
  options.xaxis = { tickDecimals: 0, minTickSize: 1 };
  // flot 4.2.6 does not measure the first and last tick labels; the margin keeps them in view.
  options.grid = { margin: { left: 20, right: 10 } };
  options.yaxis = { tickFormatter: function (v) { return window.testhandler.getYaxis(String(v)); } };
  if (document.getElementById('legend')) {
    options.legend = { show: true, container: document.getElementById('legend') };
  }
  $.plot('#placeholder', series, options);
}

// Bare point arrays as lines labelled getLabel1(), getLabel2() ... in order (the break-even charts).
function labelledLines(data) {
  plot(data.map(function (points, i) {
    return { label: window.testhandler['getLabel' + (i + 1)](), data: points };
  }), { colors: ['#4DA74D', '#EDC240', '#CB4B4B', '#9440ED', '#F08030', '#5668D1'], series: { lines: { show: true } } });
}
