/*
 * Builds a self-contained HTML page for one track and streams it to an OutputStream as UTF-8. The
 * page shows the track on a Leaflet map and an altitude/speed chart drawn with Google Charts, with
 * jQuery handling unit and map-type switching. The public entry point runs a TrackAnalyzer first,
 * then passes the chosen track and that analyzer to the writing overload. That overload emits
 * three fixed template chunks, with generated script lines between them. The per-segment polyline
 * code lands inside the page's createMap() function, and the per-point chart rows land inside
 * drawChart(), so the order of writes is what keeps the JavaScript valid.
 */
package de.velneto.triptracker.serializer.html

import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import de.velneto.triptracker.R
import de.velneto.triptracker.TripTrackerApplication
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.db.model.TrackPoint
import de.velneto.triptracker.db.model.TrackSegment
import de.velneto.triptracker.repository.SettingsRepository
import de.velneto.triptracker.serializer.TrackExporter
import de.velneto.triptracker.ui.common.BindingAdapters
import de.velneto.triptracker.util.Formatter
import de.velneto.triptracker.util.StyleUtil
import de.velneto.triptracker.util.TrackAnalyzer
import java.io.IOException
import java.io.OutputStream
import org.xmlpull.v1.XmlSerializer

class TrackExporterHtml @JvmOverloads constructor(val context: Context = TripTrackerApplication.getInstance()) : TrackExporter() {

    @Throws(IOException::class)
    override fun export(track: Track, output: OutputStream) {
        // The analyzer has to run before anything is written, because the writing overload reads
        // altitudeGainInMeters and speedAltitudeProfileTrack from it.
        val trackAnalyzer = TrackAnalyzer(context, Formatter.get(context))
        // The first non-null value wins: filteredTrackForMap, then filteredTrack, then the raw
        // track. Its segments become the map polylines, and its fields fill the summary and the
        // bounds.
        trackAnalyzer.analyze(track)
        // Prefer the filtered track on the map, falling back to the unfiltered one
        val trackForMap = trackAnalyzer.filteredTrackForMap ?: trackAnalyzer.filteredTrack ?: track

        // The same analyzer instance is passed on, so the chart profile and the altitude gain come
        // from this analysis and not from the chosen map track.
        export(trackForMap, trackAnalyzer, output)
    }

    private fun generateTrackSegment(serializer: XmlSerializer, segment: TrackSegment) {
    }

    private fun generateTrack (serializer: XmlSerializer, track: Track) {
    }

    private fun generateTrackPoints (serializer: XmlSerializer, trackPoints: List<TrackPoint>) {
    }

    /**
     * Masks off the alpha byte of an ARGB color int and prints the rest as six uppercase hex
     * digits, for example 0xFF3366CC becomes "#3366CC". The mask also makes negative ints print
     * correctly.
     */
    private fun toHtmlColor(color: Int): String {
        return String.format("#%06X", 0xFFFFFF and color)
    }

    /**
     * Writes the page in order: head and markup up to the map bounds, then one coordinates array
     * and two polylines per segment, then the chart setup, then one location and one data row per
     * profile point, then the closing script. Any chunk moved out of place leaves createMap or
     * drawChart syntactically broken.
     */
    @Throws(IOException::class)
    fun export(track: Track, trackAnalyzer: TrackAnalyzer, output: OutputStream) {
        // The Formatter renders the static summary values in the app's own units. On page load,
        // setUnits overwrites several of these values with browser-side conversions.
        val formatter = Formatter.get(context)

        // A null or empty name is replaced by a localized placeholder. The name is HTML-encoded at
        // both places it is inserted into the template.
        val trackName = track.name.let { if (it.isNullOrEmpty()) context.getString(R.string.track_name_unnamed) else it }
        // Bounds are stored in microdegrees, so dividing by 1E6 gives degrees, for example
        // 48137154 becomes 48.137154. A missing bound becomes 0.0, which puts that corner of the
        // fitted map at the equator or prime meridian.
        val minLatitude = track.minLatitudeInMicroDegrees?.div(1E6) ?: 0.0
        val maxLatitude = track.maxLatitudeInMicroDegrees?.div(1E6) ?: 0.0
        val minLongitude = track.minLongitudeInMicroDegrees?.div(1E6) ?: 0.0
        val maxLongitude = track.maxLongitudeInMicroDegrees?.div(1E6) ?: 0.0

        // The outline color is derived from the configured track color. It is drawn as a wider
        // line underneath the track line, so the path shows a contrasting border.
        val trackColor = SettingsRepository.get().shareMapTrackColor
        val outlineColor = StyleUtil.changedColorValue(trackColor)
        val trackColorHtml = toHtmlColor(trackColor)
        val outlineColorHtml = toHtmlColor(outlineColor)

        // These chart series colors come from the app's color resources, so the HTML chart matches
        // the in-app chart colors.
        val speedColor = ContextCompat.getColor(context, R.color.track_chart_speed)
        val altitudeColor = ContextCompat.getColor(context, R.color.track_chart_altitude)
        val speedColorHtml = toHtmlColor(speedColor)
        val altitudeColorHtml = toHtmlColor(altitudeColor)

        // The first chunk ends in the middle of createMap(), right after fitBounds, with the
        // function left open. The element ids distanceValue, maxSpeedValue, avgSpeedValue,
        // altitudeGainValue and their labels are targets that setUnits rewrites, so they must stay
        // in step with the script. The raw numbers injected as JavaScript variables are in metres
        // and km/h, and setUnits scales them by af, df and sf.
        var pagePart = """
<head>
    <title>Wadlbeisser - ${TextUtils.htmlEncode(trackName)}</title>

    <link rel="stylesheet" href="https://unpkg.com/leaflet@1.4.0/dist/leaflet.css"
        integrity="sha512-puBpdR0798OZvTTbP4A8Ix/l+A4dHDD0DGqYW6RQ+9jxkRFclaxxQb/SJAWZfWAkuyeQUytO7+7N4QKrDh+drA=="
        crossorigin=""/>
    <script src="https://unpkg.com/leaflet@1.4.0/dist/leaflet.js"
        integrity="sha512-QVftwZFqvtRNi0ZyCtsznlKSWOStnDORoefr1enyq5mVL4tmKB3S/EnC3rRJcxCPavG10IcrVGSmPh6Qw5lwrg=="
        crossorigin=""></script>

    <script type="text/javascript" src="https://code.jquery.com/jquery-1.9.1.min.js"></script>
    <script type="text/javascript" src="https://www.google.com/jsapi"></script>
    <meta http-equiv="Content-Type" content="text/html; charset=utf-8">

    <style>
    body {
        font-family: sans-serif;
        font-style: normal;
        background-color: #ffffff;
        padding: 0px;
        margin: 0px;
    }

    .title {
        font-size: 20px;
        text-align: left;
        padding-left: 10px;
        font-weight: lighter;
        display: table-cell;
        vertical-align: middle;
    }

    .copyright {
        font-size: 15px;
        text-align: center;
        font-weight: lighter;
        display: table-cell;
        vertical-align: middle;
    }

    .maptype {
        font-size: 15px;
        text-align: right;
        padding-right: 10px;
        font-weight: lighter;
        display: table-cell;
        vertical-align: middle;
    }

    .top {
        display: table;
        color: #000000;
        height: 35px;
        background-color: #ffffff;
        width: 100%;
    }

    .trackInfo {
        font-size: 16px;
        position:fixed;
        top: 70px;
        right: 20px;
        background-color: #000000;
        color: #ffffff;
        opacity: 0.8;
        padding: 5px;
        visibility: hidden;
    }

    .label {
        font-size: 11px;
        margin-bottom: 2px;
    }

    .value {
        font-weight: bold;
        font-size: 13px;
        margin-bottom: 3px;
    }

    .units {
        font-size: 10px;
    }

    </style>
</head>

<body>

    <div class="top">
        <div class="title">
        ${TextUtils.htmlEncode(trackName)}
        </div>
        <div class="copyright">
            <a href="https://www.track-recorder.example">Recorded with Wadlbeisser</a>
        </div>
        <div class="maptype">
            <select name="maptype" id="maptype">
                <option value="osm">OpenStreetMap</option>
                <option value="ocm">OpenCycleMap</option>
                <option value="outdoor">Outdoor</option>
            </select>
        </div>
    </div>

    <div id="outer" style="position: fixed; left: 0px; right: 0px; bottom: 0px; top: 35px; overflow: hidden;">
        <div id="map" style="position: absolute; top: 0px; bottom: 0px; width: 100%;" class="map"></div>

        <div id="lower" style="position: fixed; height: 270px; bottom: 0px; z-index: 1000; opacity: 0.8; background-color: #ffffff;" class="lower">
            <div id="description" style="position: relative; float: left; min-width: 200px; padding-top: 5px; padding-left: 5px;">

        <div class="label">
        Recorded
        </div>
        <div class="value">
        ${formatter.formattedDate(track.created)}
        </div>

        <div class="label">
        Type
        </div>
        <div class="value">
        ${context.getString(BindingAdapters.activityTypeStringId(track.activityType))}
        </div>

        <div class="label" id="distanceLabel">
        Length (${formatter.distanceUnit})
        </div>
        <div class="value" id="distanceValue">
        ${formatter.formattedDistance(track.lengthInMeters)}
        </div>

        <div class="label" id="altitudeGainLabel">
        Altitude Gain (${formatter.altitudeUnit})
        </div>
        <div class="value" id="altitudeGainValue">
        ${formatter.formattedAltitude(trackAnalyzer.altitudeGainInMeters)}
        </div>

        <div class="label">
        Driving Time
        </div>
        <div class="value">
        ${formatter.formattedDuration(track.drivingTimeInMillis)}
        </div>

        <div class="label" id="maxSpeedLabel">
        Max. Speed (${formatter.speedUnit})
        </div>
        <div class="value" id="maxSpeedValue">
        ${formatter.formattedSpeed(track.maxSpeedInMetersPerSecond)}
        </div>

        <div class="label" id="avgSpeedLabel">
        Avg. Speed (${formatter.speedUnit})
        </div>
        <div class="value" id="avgSpeedValue">
        ${formatter.formattedSpeed(track.getAverageSpeedInMetersPerSecondForDrivingTime())}
        </div>

		<!-- toggle imperial/metric -->
		<input id="metric" type="radio" name="units" value="metric" checked="1"><span class="units">Metric</span></input>
		<input id="imperial" type="radio" name="units" value="imperial"><span class="units">Imperial</span></input>

            </div>

            <div id="dashboard" style="position: relative; float: left;">
                <div id="chart" style='width: 800px; height: 250px; position: relative;'></div>
                <!-- <div id="control" style='width: 800px; height: 50px; position: relative;'></div>-->
            </div>

        </div>
    </div>

    <script type="text/javascript">
    var au = "m";
    var af = 1.0;
    var du = "km";
    var df = 1 / 1000.0;
    var su = "km/h";
    var sf = 1.0;

    var units = "metric";

    var thunderForestApiKey = ""; // Place your Thunderforest API key here
    var thunderForestApiKeyParameter = thunderForestApiKey !== "" ? "?apikey=" + thunderForestApiKey : ""

    var avgSpeedKmh = ${track.getAverageSpeedInMetersPerSecondForDrivingTime().times(3.6F)};
    var minSpeedKmh = 0;
    var maxSpeedKmh = ${track.maxSpeedInMetersPerSecond.let { it ?: 0.0F }.times(3.6F)};
    var distanceM = ${track.lengthInMeters};
    var minAltM = ${track.minAltitudeInMeters.let { it ?: 0}};
    var maxAltM = ${track.maxAltitudeInMeters.let { it ?: 0}};
    var altitudeGainM = ${trackAnalyzer.altitudeGainInMeters.let { it ?: 0}};

    var map;
    var locations = new Array();
    var marker;
    var enableRangeFilter = false;
    var tileLayers = {};

    function createMap() {
        map = L.map('map');
        tileLayers['osm'] = L.tileLayer('http://{s}.tile.osm.org/{z}/{x}/{y}.png', {
			attribution: '&copy; <a href="http://osm.org/copyright">OpenStreetMap</a>'
		});
		tileLayers['osm'].addTo(map);

        tileLayers['ocm'] = L.tileLayer('http://{s}.tile.thunderforest.com/cycle/{z}/{x}/{y}.png' + thunderForestApiKeyParameter, {
            attribution: '&copy; <a href="http://www.thunderforest.com/">Thunderforest</a>, &copy; <a href="http://www.openstreetmap.org/copyright">OpenStreetMap</a>'
        });
        tileLayers['outdoor'] = L.tileLayer('http://{s}.tile.thunderforest.com/outdoors/{z}/{x}/{y}.png' + thunderForestApiKeyParameter, {
            attribution: '&copy; <a href="http://www.thunderforest.com/">Thunderforest</a>, &copy; <a href="http://www.openstreetmap.org/copyright">OpenStreetMap</a>'
        });

		map.fitBounds([
		    [$minLatitude, $minLongitude],
		    [$maxLatitude, $maxLongitude]
		]);

""".trimIndent()

        // Kotlin's toByteArray defaults to UTF-8, which matches the charset declared in the page's
        // meta tag.
        output.write(pagePart.toByteArray())

        // add paths to map
        var coordinatesIndex = 0
        // The variable names use a running index, so each segment gets distinct coordinatesN,
        // outlineN and pathN variables. Segments are drawn as separate polylines and are not
        // joined across gaps.
        for (segment in track.trackSegments) {
            val coordinatesDeclaration = "        var coordinates$coordinatesIndex = ["
            output.write(coordinatesDeclaration.toByteArray())
            for (p in segment.trackPoints) {
                // Each point becomes a [lat, lng] pair in degrees. The trailing comma after the
                // last pair is accepted by JavaScript array literals.
                val coordinatePair = "[${p.latitudeInMicroDegrees / 1E6}, ${p.longitudeInMicroDegrees / 1E6}],"
                output.write(coordinatePair.toByteArray())
            }
            output.write("];\n".toByteArray())
            // The outline (weight 8) is added before the path (weight 4), so the thinner track
            // line is drawn on top of it.
            val outlineDeclaration = "        var outline$coordinatesIndex = L.polyline(coordinates$coordinatesIndex, {color: '$outlineColorHtml', weight: 8}).addTo(map);\n"
            output.write(outlineDeclaration.toByteArray())
            val pathDeclaration = "        var path$coordinatesIndex = L.polyline(coordinates$coordinatesIndex, {color: '$trackColorHtml', weight: 4}).addTo(map);\n"
            output.write(pathDeclaration.toByteArray())
            coordinatesIndex++
        }
        // This chunk closes createMap(). It first creates the hover marker at the center of the
        // bounding box without adding it to the map; the chart's mouseover handler moves it and
        // adds it. The chunk then opens drawChart() and ends just after the data columns are
        // declared, ready for the rows written next.
        pagePart = """
        marker = L.marker([${(minLatitude + maxLatitude) / 2}, ${(minLongitude + maxLongitude) / 2}]);
	}

    function drawChart() {
        var dashboard = new google.visualization.Dashboard(document.getElementById('dashboard'));

        var chart = new google.visualization.ChartWrapper({
            chartType: 'AreaChart',
            containerId: 'chart',
            options: {
                chartArea: { height: '80%', width: '80%' },
                curveType: 'function',
                hAxis: { slantedText: false },
                legend: { position: 'top' },
                series: {
                    0: { color: '${altitudeColorHtml}', areaOpacity: 0.3, targetAxisIndex: 0 },
                    1: { color: '${speedColorHtml}', areaOpacity: 0, targetAxisIndex: 1 }
                },
                vAxes: {
                    0: { title: 'Altitude (' + au + ')' },
                    1: { title: 'Speed (' + su + ')' }
                },
                animation: {
                    duration: 1000,
                    easing: 'inAndOut'
                }
            }
        });

        chart.getOptions().vAxes = {
            0: { title: 'Altitude (' + au + ')', minValue: minAltM * af, maxValue: maxAltM * af },
            1: { title: 'Speed (' + su + ')', minValue: 0, maxValue: maxSpeedKmh * sf }
        };

        var data = new google.visualization.DataTable();
        data.addColumn('number', 'Distance');
        data.addColumn('number', 'Altitude');
        data.addColumn('number', 'Speed');
""".trimIndent()


        // The rows written after this point run inside drawChart(), so they are executed again on
        // every redraw, including each time the units change.
        output.write(pagePart.toByteArray())


        // If the analyzer produced no profile track, no rows and no locations are emitted, and the
        // chart is drawn with an empty table.
        trackAnalyzer.speedAltitudeProfileTrack?.trackSegments?.let { trackSegments ->
            var distanceInMeters = 0
            for (segment in trackSegments) {
                for (p in segment.trackPoints) {
                    // locations is pushed in the same order as the data rows, so the chart's row
                    // index in the mouseover handler finds the matching coordinate. The two pushes
                    // must stay paired one to one.
                    var scriptLine = "locations.push([${p.latitudeInMicroDegrees / 1E6}, ${p.longitudeInMicroDegrees / 1E6}]);\n"
                    output.write(scriptLine.toByteArray())
                    // Each value is written as a JavaScript expression with the factor still
                    // unapplied, so the current df, af and sf are applied each time drawChart
                    // runs. Distance is the offset within the segment plus the lengths of earlier
                    // segments: offset 300 after a 1200 m segment gives 1500 * df, which is 1.5 km
                    // or about 0.93 mi. Speed is converted from m/s to km/h, so 5 m/s gives 18
                    // km/h, which sf turns into about 11.2 mph. A missing altitude or speed is
                    // written as 0.
                    scriptLine = "data.addRow([${p.offsetOnTrackSegmentInMeters + distanceInMeters} * df, ${p.altitudeInMeters.let { it ?: 0}} * af, ${p.speedInMetersPerSecond.let { it ?: 0F } * 3.6F} * sf]);\n"
                    output.write(scriptLine.toByteArray())
                }
                // The running total is only advanced after a segment's points are written, so the
                // offsets in the next segment continue from the end of this one.
                distanceInMeters += segment.lengthInMeters
            }
        }

        // The final chunk closes drawChart() and defines the unit and map-type handlers. setUnits
        // falls back to metric for any value other than "imperial". It is the load callback, so
        // the first chart draw and the first rewrite of the summary values happen after the
        // visualization package loads. createMap() runs immediately, so the map and marker exist
        // before any hover event can reach them.
        pagePart = """
        var formatter;
        formatter = new google.visualization.NumberFormat({pattern: '#.# ' + du});
        formatter.format(data, 0);
        formatter = new google.visualization.NumberFormat({pattern: '# ' + au});
        formatter.format(data, 1);
        formatter = new google.visualization.NumberFormat({pattern: '#.# ' + su});
        formatter.format(data, 2);

        // register the onmouseover listener if the chart is ready
        google.visualization.events.addListener(chart, 'ready', function() {
            google.visualization.events.addListener(chart.getChart(), 'onmouseover', function(param) {
                var latLng = locations[param.row];
                // update the map
                map.panTo([latLng[0], latLng[1]]);
                marker.setLatLng([latLng[0], latLng[1]]);
                marker.addTo(map);
            });
            google.visualization.events.addListener(chart.getChart(), 'onmouseout', function(param) {
                map.removeLayer(marker);
                //marker.setVisible(false);
            });
        });

        if (enableRangeFilter) {
            dashboard.draw(data);
        }
        else {
            chart.setDataTable(data);
            chart.draw();
        }
      }

    function setUnits(u) {
        units = u;
        if (units == "imperial") {
            au = "ft";
            af = 3.28;
            du = "mi";
            df = 1 / 1609.0;
            su = "mph";
            sf = 1 / 1.609;
        }
        else {
            units = "metric";
            // metric
            au = "m";
            af = 1.0;
            du = "km";
            df = 1 / 1000.0;
            su = "km/h";
            sf = 1.0;
        }
        $('#avgSpeedLabel').text("Avg. Speed (" + su + ")");
        $('#avgSpeedValue').text((avgSpeedKmh * sf).toFixed(1));
        $('#maxSpeedLabel').text("Max. Speed (" + su + ")");
        $('#maxSpeedValue').text((maxSpeedKmh * sf).toFixed(1));
        $('#distanceLabel').text("Length (" + du + ")");
        $('#distanceValue').text((distanceM * df).toFixed(2));

        $('#altitudeGainLabel').text("Altitude Gain (" + au + ")");
        $('#altitudeGainValue').text(Math.floor(altitudeGainM * af));
        drawChart();
      }

    function setUnitsMetric() {
        setUnits("metric")
    }

    function setUnitsImperial() {
        setUnits("imperial")
    }

    function setMapType(type) {
        for (var _t in tileLayers) {
            map.removeLayer(tileLayers[_t]);
        }
        tileLayers[type].addTo(map);
    }

    $('#metric').click(setUnitsMetric);
    $('#imperial').click(setUnitsImperial);

    $('#maptype').change(function() {
        setMapType($('#maptype').val());
    });

    google.load("visualization", "1", {packages:["corechart", 'controls']});
    google.setOnLoadCallback(setUnits);
    createMap();

    </script>
</body>

</html>""".trimIndent()

        // Nothing is flushed or closed here, so the caller still owns the output stream and its
        // lifecycle.
        output.write((pagePart.toByteArray()))
    }

}
