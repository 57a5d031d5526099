package trackselection;

import android.util.Pair;

import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;

import exoplayer.ExoPlaybackException;
import exoplayer.RendererCapabilities;
import exoplayer.RendererConfiguration;

import java.util.Arrays;

import source.MediaSource;
import source.TrackGroupArray;

import util.Util;

/**
 * Assigns each track group to one renderer, or to an extra unmapped slot, and then hands the
 * choice of tracks to the subclass selectTracks.
 */
public abstract class MappingTrackSelector extends TrackSelector
{
	/** Provides mapped track information for each renderer. */
	public static final class MappedTrackInfo
	{

		/** The number of renderers to which tracks are mapped. */
		private final	int rendererCount;

		/**
		 * The names of the renderers.
		 */
		private final	String[] rendererNames;

		/**
		 * The types of the renderers.
		 */
		private final	int[] rendererTrackTypes;

		/**
		 * The {@link TrackGroupArray}s mapped to the renderers.
		 */
		private final	TrackGroupArray[] trackGroups;

		/**
		 * The level of support for mixing MIME types with adaptation, per renderer.
		 */
		private final	int[] rendererMixedMimeTypeSupport;

		/**
		 * The raw support flags of each renderer for each track in the corresponding
		 * {@link #trackGroups}.
		 */
		private final	int[][][] rendererFormatSupports;

		/** Track groups not mapped to a renderer. */
		private final	TrackGroupArray unmappedTrackGroups;

		/* package */ MappedTrackInfo(
				String[] rendererNames,
				int[] rendererTrackTypes,
				TrackGroupArray[] trackGroups,
				int[] rendererMixedMimeTypeSupport,
				int[][][] rendererFormatSupports,
				TrackGroupArray unmappedTrackGroups)
		{
			this.rendererNames = rendererNames;
			this.rendererTrackTypes = rendererTrackTypes;
			this.trackGroups = trackGroups;
			this.rendererFormatSupports = rendererFormatSupports;
			this.rendererMixedMimeTypeSupport = rendererMixedMimeTypeSupport;
			this.unmappedTrackGroups = unmappedTrackGroups;
			// The count comes from rendererTrackTypes. The other per-renderer arrays are indexed
			// with the same renderer index.
			this.rendererCount = rendererTrackTypes.length;
		}


		/** Returns the number of renderers to which tracks are mapped. */
		public	int	getRendererCount()
		{
			return rendererCount;
		}

		/**
		 * Returns the type of the renderer at a given index.
		 *
		 * @param rendererIndex The renderer index.
		 * @return The track type of the renderer.
		 */
		public	int	getRendererType(
				int rendererIndex)
		{
			// Throws ArrayIndexOutOfBoundsException for an index outside 0 to rendererCount - 1.
			return rendererTrackTypes[rendererIndex];
		}

		/** Returns the {@link TrackGroupArray} associated with a given renderer. */
		public	TrackGroupArray	getRendererTrackGroups(
				int rendererIndex)
		{
			return trackGroups[rendererIndex];
		}

		/**
		 * Returns the extent to which a track is supported by a renderer.
		 *
		 * @param rendererIndex The renderer index.
		 * @param groupIndex The index of the group to which the track belongs.
		 * @param trackIndex The index of the track within the associated track group.
		 * @return The format support of the track.
		 */
		public	int	getFormatSupportLevel(		int rendererIndex, int groupIndex, int trackIndex)
		{
			int rendererFormatSupport = getRawSupport(rendererIndex, groupIndex, trackIndex);
			// Reduces the raw flags stored for the track to their format support part.
			return RendererCapabilities.getFormatSupport(rendererFormatSupport);
		}


		/**
		 * Returns the track groups not associated with renderers.
		 */
		public	TrackGroupArray	getUnmappedTrackGroups()
		{
			return unmappedTrackGroups;
		}

		/**
		 * Returns the extent to which a specific group of tracks supports adaptation.
		 *
		 * @param rendererIndex The renderer index.
		 * @param groupIndex The group index.
		 * @param includeExceedingTracks Whether to also include tracks that exceed the renderer's
		 *     capabilities.
		 * @return The adaptive support of the group.
		 */
		public	int	getAdaptiveSupport(int		rendererIndex, int groupIndex, boolean includeExceedingTracks)
		{
			int trackCount = trackGroups[rendererIndex].get(groupIndex).length;
			// Iterate down the tracks in the group, recording the indices of those that are definitely and
			// potentially playable.
			int[] definitelyPlayableTracks = new int[trackCount];
			int definitelyPlayableCount = 0;
			for (int trackIndex = 0; trackIndex < trackCount; trackIndex++)
			{
				int trackFormatSupport = getFormatSupportLevel(rendererIndex, groupIndex, trackIndex);
				// 4: the format is handled, 3: the format exceeds the renderer's capabilities.
				if (trackFormatSupport == 4
						|| (includeExceedingTracks && trackFormatSupport == 3))
				{
					definitelyPlayableTracks[definitelyPlayableCount++] = trackIndex;
				}
			}

			// copyOf trims the array to the tracks that passed. If none pass, the array is empty
			// and getMinimumSupport returns 16.
			return getMinimumSupport(rendererIndex, groupIndex, Arrays.copyOf(definitelyPlayableTracks, definitelyPlayableCount));
		}

		/**
		 * Returns the lowest adaptive support among the given tracks, limited by the renderer's
		 * mixed MIME type support if the tracks have different MIME types.
		 *
		 * @param rendererIndex The renderer index.
		 * @param groupIndex The group index.
		 * @param trackIndices The selected track indices.
		 * @return The adaptive support of the tracks.
		 */
		public	int	getMinimumSupport(int		rendererIndex, int groupIndex, int[] trackIndices)
		{
			// 16: seamless adaptation, the highest level.
			int maxUnsupport = 16;
			String firstSampleMimeType = null;
			boolean trackScores = false;
			int handledTrackCount = 0;
			for (int i = 0; i < trackIndices.length; i++)
			{
				int trackIndex = trackIndices[i];
				String sampleMimeType = trackGroups[rendererIndex].get(groupIndex).getFormat(trackIndex).sampleMimeType;
				// Post-increment: the first track sets the reference MIME type, and every later
				// track is compared with it.
				if (handledTrackCount++ == 0)
				{
					firstSampleMimeType = sampleMimeType;
				}
				else
				{
					trackScores |= !Util.areEqual(firstSampleMimeType, sampleMimeType);
				}
				int trackScore = rendererFormatSupports[rendererIndex][groupIndex][i];
				maxUnsupport = Math.min(maxUnsupport, RendererCapabilities.getAdaptiveSupport(trackScore));
			}
			// Mixed MIME types cap the result. Example: the lowest track support is 16 and the
			// renderer's mixed support is 8, so the result is 8.
			return trackScores
					? Math.min(maxUnsupport, rendererMixedMimeTypeSupport[rendererIndex])
					: maxUnsupport;
		}

		/**
		 * Returns the raw support flags recorded for a track.
		 *
		 * @param rendererIndex The renderer index.
		 * @param groupIndex The index of the group to which the track belongs.
		 * @param trackIndex The index of the track within the corresponding track group.
		 * @return The raw support flags of the track.
		 */
		public	int	getRawSupport(
				int rendererIndex, int groupIndex, int trackIndex)
		{
			return rendererFormatSupports[rendererIndex][groupIndex][trackIndex];
		}
	}

	private MappedTrackInfo mappedTrackInfo;

	@Override
	public final void setInfo(Object info)
	{
		// Throws ClassCastException for any other type; null is stored as is.
		mappedTrackInfo = (MappedTrackInfo) info;
	}

	@Override
	public final TrackSelectorResult selectTracks(
			RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroups, MediaSource.MediaPeriodId mediaPeriodId, Timeline params) throws ExoPlaybackException
	{
		// Structures into which data will be written during the selection. The extra item at the end
		// of each array is to store data associated with track groups that cannot be associated with
		// a renderer.
		int rendererCount = rendererCapabilities.length;
		// Despite its name, this array holds the number of groups assigned to each renderer. Index
		// rendererCount counts the unmapped groups.
		int[] rendererFormatSupports = new int[rendererCount + 1];

		TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCount + 1][];
		int[][][] rendererFormatSupport = new int[rendererCount + 1][][];

		// Every row, including the unmapped one, is sized for all groups, because every group may
		// land in the same row.
		for (int i = 0; i < rendererTrackGroups.length; i++)
		{
			rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
			rendererFormatSupport[i] = new int[trackGroups.length][];
		}

		// Determine the extent to which each renderer supports mixed mimeType adaptation.
		int[] mixedMimeTypeAdaptationSupport = getMixedMimeTypeSupport(rendererCapabilities);

		for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++)
		{
			TrackGroup trackGroup = trackGroups.get(groupIndex);

			// Associate the group to a preferred renderer.
			int rendererIndex = getBestRendererIndex(rendererCapabilities, trackGroup, rendererFormatSupports, trackGroup.type == 5);
			// Associate each track in the group to the preferred renderer (or to the unmapped group).
			int[] trackFormatSupport =
					(rendererIndex == rendererCapabilities.length)
							? new int[trackGroup.length]
							: getFormatSupport(rendererCapabilities[rendererIndex], trackGroup);

			// The current count is the next free slot. After the increment it is the new count.
			int rendererTrackGroupCount = rendererFormatSupports[rendererIndex];
			rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = trackGroup;
			rendererFormatSupport[rendererIndex][rendererTrackGroupCount] = trackFormatSupport;

			rendererFormatSupports[rendererIndex] = rendererTrackGroupCount + 1;
		}

		TrackGroupArray[] newTrackGroups = new TrackGroupArray[rendererCapabilities.length];
		String[] rendererNames = new String[rendererCapabilities.length];
		int[] rendererTrackTypes = new int[rendererCapabilities.length];
		for (int i = 0; i < rendererCapabilities.length; i++)
		{
			int rendererFormatSupport1 = rendererFormatSupports[i];
			// Trims each renderer's groups to the filled count.
			newTrackGroups[i] =
					new TrackGroupArray(
							(TrackGroup[]) Util.nullSafeArrayCopy(rendererTrackGroups[i], rendererFormatSupport1));
			// Rows are replaced in place. The row at index rendererCount is left untrimmed and
			// still goes into MappedTrackInfo.
			rendererFormatSupport[i] =
					(int[][]) Util.nullSafeArrayCopy(rendererFormatSupport[i], rendererFormatSupport1) ;
			rendererNames[i] = rendererCapabilities[i].getName();
			rendererTrackTypes[i] = rendererCapabilities[i].getTrackType();
		}
		int unmappedCount = rendererFormatSupports[rendererCapabilities.length];
		TrackGroupArray unmappedGroups =
				new TrackGroupArray((TrackGroup[]) Util.nullSafeArrayCopy(rendererTrackGroups[rendererCapabilities.length], unmappedCount));
		MappedTrackInfo mappedTrackInfo =
				new MappedTrackInfo(
						rendererNames,
						rendererTrackTypes,
						newTrackGroups,
						mixedMimeTypeAdaptationSupport,
						rendererFormatSupport,
						unmappedGroups);

		// The subclass gets the same support array that mappedTrackInfo holds.
		Pair result =
				selectTracks(
						mappedTrackInfo, rendererFormatSupport, mixedMimeTypeAdaptationSupport, mediaPeriodId, params);
		// The subclass must put a RendererConfiguration[] in first and an ExoTrackSelection[] in
		// second, or the casts here and below throw ClassCastException.
		Tracks tracks =
				TrackSelectionUtil.buildTracks(mappedTrackInfo, (TrackSelection[]) result.second);

		return new TrackSelectorResult((RendererConfiguration[]) result.first, (ExoTrackSelection[]) result.second, tracks, mappedTrackInfo);
	}

	/**
	 * Given mapped track information, returns the renderer configurations and track selections.
	 *
	 * @param mappedTrackInfo Mapped track information.
	 * @param rendererFormatSupports The raw support flags for each mapped track,
	 *     indexed by renderer index, group index and track index (in that order).
	 * @param rendererMixedMimeTypeAdaptationSupports The support for mixed MIME type adaptation
	 *     of each renderer.
	 * @param mediaPeriodId The {@link MediaSource.MediaPeriodId} for the period for which tracks are selected.
	 * @param params The {@link Timeline} passed to the selection.
	 * @return A pair of renderer configurations and track selections.
	 */
	protected abstract Pair selectTracks(MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports, MediaSource.MediaPeriodId mediaPeriodId, Timeline params);
	/**
	 * Returns the most preferred renderer capable of playing the given track group.
	 *
	 * @param rendererCapabilities The {@link RendererCapabilities} of each renderer.
	 * @param group The {@link TrackGroup}.
	 * @param rendererTrackGroupCounts The number of already associated track groups per-renderer.
	 * @param preferUnassociatedRenderer Whether, in case of a tie between equally suitable
	 *     renderers, a renderer without associated track groups wins over an earlier one.
	 * @return The index of the most preferred renderer or the number of renderers if none
	 *     of them can play the group.
	 * @throws ExoPlaybackException If an error occurs determining the best renderer.
	 */
	private static int getBestRendererIndex(RendererCapabilities[] rendererCapabilities, 				TrackGroup group, int[] rendererTrackGroupCounts, boolean preferUnassociatedRenderer) throws ExoPlaybackException
	{
		// rendererCapabilities.length means unmapped. A group with zero support from every
		// renderer, or with no tracks, stays unmapped.
		int bestRendererIndex = rendererCapabilities.length;
		int bestRendererFormatSupportLevel = 0; // Lowest priority.
		// Starting at true blocks the tie rule until some renderer has won with a higher support
		// level.
		boolean bestRenderPriority = true;
		for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++)
		{
			RendererCapabilities rendererCapability = rendererCapabilities[rendererIndex];

			// Find the maximum format-support so we can prefer renderers that can play this group
			// without any unsupported tracks.
			int overallSupport = 0;
			for (int trackIndex = 0; trackIndex < group.length; trackIndex++)
			{
				overallSupport =
						Math.max(
								overallSupport,
								RendererCapabilities.getFormatSupport(rendererCapability.supportsFormat(group.getFormat(trackIndex))));
			}

			int handledTracks = overallSupport;
			boolean renderPriority =
					rendererTrackGroupCounts[rendererIndex]
							== 0;
			// Strictly greater, so among equal levels the earliest renderer wins unless the tie
			// rule applies.
			if (handledTracks > bestRendererFormatSupportLevel
					|| (handledTracks == bestRendererFormatSupportLevel
					&& preferUnassociatedRenderer
					&& !bestRenderPriority // Prefer renderers that have not been associated with any other track group.
					&& renderPriority))
			{
				bestRendererIndex = rendererIndex;
				bestRendererFormatSupportLevel = handledTracks;
				bestRenderPriority = renderPriority;
			}
		}
		return bestRendererIndex;
	}

	/**
	 * Returns the format support for tracks in a {@link TrackGroup} when
	 * played using a given {@link RendererCapabilities}.
	 *
	 * @param rendererCapabilities The {@link RendererCapabilities} to use.
	 * @param trackGroup The {@link TrackGroup} to consider.
	 * @return An integer array of the format support for tracks in the group when
	 *     played using the given {@link RendererCapabilities}.
	 * @throws ExoPlaybackException If an error occurs determining the format support.
	 */
	private static int[] getFormatSupport( RendererCapabilities rendererCapabilities,
			TrackGroup trackGroup) throws ExoPlaybackException
	{
		// Stores the raw flags without reducing them to a format support level.
		int[] support = new int[trackGroup.length];
		for (int i = 0; i < trackGroup.length; i++)
		{
			support[i] = rendererCapabilities.supportsFormat(trackGroup.getFormat(i));
		}
		return support;
	}

	private static int[] getMixedMimeTypeSupport(			RendererCapabilities[] rendererCapabilities)
	{
		// One entry per renderer, with no extra unmapped slot, unlike the arrays in selectTracks.
		int[] mixedMimeTypeSupport = new int[rendererCapabilities.length];
		for (int i = 0; i < mixedMimeTypeSupport.length; i++)
		{
			mixedMimeTypeSupport[i] = rendererCapabilities[i].supportsMixedMimeTypeAdaptation();
		}
		return mixedMimeTypeSupport;
	}
}
