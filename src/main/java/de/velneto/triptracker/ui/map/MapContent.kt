/*
 * Collects tracks, their polylines and markers, and one bounding box into a MapContent snapshot
 * for a map view. A MapContent can only be made through its Builder. Callers chain add, remove or
 * clear calls on the builder's mutable lists and then call build(). Each addition that carries a
 * position or bounds widens the shared bounds. addTrack sends its polylines through addPolyline,
 * so each one gets the same styling.
 */
package de.velneto.triptracker.ui.map

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import de.velneto.triptracker.R
import de.velneto.triptracker.db.model.Track
import de.velneto.triptracker.util.StyleUtil

data class MapContent private constructor(
    val context: Context,
    val tracks: List<Track>,
    val polylines: List<MapViewPolyline>,
    val markers: List<MapViewMarker>,
    val bounds: MapViewLatLngBounds?
) {
    class Builder(private val context: Context) {
        private val tracks = mutableListOf<Track>()
        private val polylines = mutableListOf<MapViewPolyline>()
        private val markers = mutableListOf<MapViewMarker>()
        /**
         * Null until the first marker, polyline bounds or content bounds arrive; each later
         * addition replaces it with the result of extend().
         */
        private var bounds: MapViewLatLngBounds? = null

        fun setBounds(bounds: MapViewLatLngBounds?): Builder {
            this.bounds = bounds
            return this
        }

        /**
         * Appends the other content's lists as they are, without the duplicate-track check that
         * addTrack makes, and merges its bounds only when it has some.
         */
        fun addContent(content: MapContent): Builder {
            tracks.addAll(content.tracks)
            polylines.addAll(content.polylines)
            markers.addAll(content.markers)

            content.bounds?.also { contentBounds ->
                if (bounds == null) {
                    bounds = contentBounds
                } else {
                    bounds = bounds?.extend(contentBounds)
                }
            }

            return this
        }

        fun addTrack(track: Track, @ColorInt color: Int? = null): Builder {
            // A track that is already present is ignored, so adding it twice does not duplicate
            // its polylines or markers.
            if (track in tracks) return this

            tracks.add(track)

            addPolylines(MapViewPolyline.fromTrack(track), color)

            val nmarkers = MapViewMarker.fromTrack(track)
            nmarkers.forEach {
                // The first marker seeds the bounds as a zero-size box at its own position: a
                // marker at P gives P..P, which later markers then extend.
                bounds = (bounds ?: MapViewLatLngBounds(
                    it.position,
                    it.position
                )).extend(it.position)
            }
            markers.addAll(nmarkers)

            return this
        }

        fun addPolylines(polylines: List<MapViewPolyline>, @ColorInt color: Int? = null): Builder {
            for (polyline in polylines) {
                addPolyline(polyline, color)
            }
            return this
        }

        fun addPolyline(polyline: MapViewPolyline, @ColorInt color: Int? = null): Builder {
            // Styles the passed polyline in place. A null color falls back to the track_map_line
            // resource, and the outline color is derived from whichever color was chosen.
            polyline.color = color ?: ContextCompat.getColor(context, R.color.track_map_line)
            polyline.width = context.resources.getDimensionPixelSize(R.dimen.track_map_line_width).toFloat()
            polyline.outlineColor = StyleUtil.changedColorValue(polyline.color)
            polyline.outlineWidth = context.resources.getDimensionPixelSize(R.dimen.track_map_outline_width).toFloat()

            val bounds = polyline.bounds
            if (bounds != null) {
                // When the builder has no bounds yet, the polyline's own bounds start them and are
                // extended by themselves.
                this.bounds = (this.bounds ?: bounds).extend(bounds)
            }

            polylines.add(polyline)
            return this
        }

        fun removeTrack(track: Track): Builder {
            // The bounds are left as they are here; only clear() resets them to null.
            if (track in tracks) {
                val index = tracks.indexOf(track)
                tracks.removeAt(index)
                // Removes the polylines and markers that belong to this track.
                polylines.removeAll { it.track == track }
                markers.removeAll { it.track == track }
            }

            return this
        }

        fun clear(): Builder {
            tracks.clear()
            polylines.clear()
            markers.clear()
            bounds = null
            return this
        }

        fun build(): MapContent {
            // New ArrayList copies keep the result apart from later builder changes, but the list
            // elements themselves are shared with the builder.
            return MapContent(
                context,
                ArrayList(tracks),
                ArrayList(polylines),
                ArrayList(markers),
                bounds?.copy()
            )
        }
    }
}
