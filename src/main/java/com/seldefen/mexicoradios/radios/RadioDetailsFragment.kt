/*
 * Shows details of the radio held in the shared player view model, in one of two layouts chosen by
 * the navigation argument: a two-pane layout with the current track, or a single-pane one without
 * it. onCreateView inflates the chosen binding, places an audio player fragment in the activity
 * and starts observing the shared radio, plus the shared track in two-pane mode. onViewCreated
 * then observes the radio's database row by id and binds it to whichever binding exists. Track
 * details arrive later through onTrackLoaded, and onDestroyView removes the observers, releases
 * the loader and nulls both bindings.
 */
package com.seldefen.mexicoradios.radios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.seldefen.mexicoradios.R
import com.seldefen.mexicoradios.audioplayer.AudioPlayerFragment
import com.seldefen.mexicoradios.audioplayer.PlayerViewModel
import com.seldefen.mexicoradios.components.activities.AppFragment
import com.seldefen.mexicoradios.database.AppDatabase
import com.seldefen.mexicoradios.database.DatabaseProvider
import com.seldefen.mexicoradios.database.entity.RadioEntityMapper
import com.seldefen.mexicoradios.databinding.NoTrackBinding
import com.seldefen.mexicoradios.databinding.TrackBinding
import com.seldefen.mexicoradios.entities.RadioStation
import com.seldefen.mexicoradios.glide.GlideApp
import com.seldefen.mexicoradios.model.TrackInfo
import com.seldefen.mexicoradios.model.TrackResponse
import com.seldefen.mexicoradios.network.TrackLoader
import com.seldefen.mexicoradios.network.TrackResponseListener
import com.seldefen.mexicoradios.network.firebase.UidProvider
import com.seldefen.mexicoradios.util.TextFormatter
import timber.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RadioDetailsFragment : Fragment(), TrackResponseListener, AppFragment {
    /**
     * Only one of these two bindings is set while a view exists, chosen by args.hasTrack(); both
     * are null before onCreateView and after onDestroyView, and that null is what the binding
     * methods check.
     */
    private var trackBinding: TrackBinding? = null
    private var noTrackBinding: NoTrackBinding? = null

    // the radio (provided via shared view model)
    private var radio: RadioStation? = null

    // the track (provided via shared view model)
    private var track: TrackInfo? = null

    /**
     * hasTrack() on these arguments decides the layout in onCreateView and the binder in
     * onViewCreated, so both places always pick the same pane.
     */
    private val args: RadioDetailsArgs by navArgs()

    /**
     * Read once when the fragment is constructed; radio images are then loaded from this folder as
     * the child named radio.id + ".webp".
     */
    private val uid = UidProvider.uid()
    private val storageRef: StorageReference =
        Firebase.storage.reference.child("$uid/fullsize/")

    // shared view model (shared between fragments associated with the same Activity)
    private val playerViewModel: PlayerViewModel by activityViewModels()

    /**
     * The factory runs on first access of viewModel, which happens in the binding methods after
     * onCreateView has assigned database.
     */
    private val viewModel: RadioDetailsViewModel by viewModels {
        RadioDetailsViewModelImpl(database, activity?.applicationContext?.assets)
    }

    /**
     * Assigned in onCreateView from the application context; it stays null if the fragment has no
     * activity then, and the database lookup in onViewCreated is then skipped.
     */
    private var database: AppDatabase? = null

    private lateinit var radioObserver: Observer<RadioStation?>

    private lateinit var trackObserver: Observer<TrackInfo?>

    /**
     * Sends its results back to this fragment through onTrackLoaded; it is released in
     * onDestroyView.
     */
    private val trackLoader = TrackLoader()

    override fun getFragmentIdentifier() = R.string.details

    /*
       NAVIGATION
        */
    private fun navigateUp() {
        findNavController().navigateUp()
    }

    /*
        UTILITY FUNCTIONS
         */
    private fun updateExtraInfo() {
        // Writes to whichever binding currently exists and does nothing if neither has been
        // inflated, so the radio observer can fire in either layout.
        if (trackBinding != null) {
            trackBinding!!.tvRadioExtraInfo.text = radio?.extraInfo
        }
        if (noTrackBinding != null) {
            noTrackBinding!!.tvRadioExtraInfo.text = radio?.extraInfo
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the activity's fragment manager, so the player placed in R.id.lAudioPlayer belongs
        // to the activity rather than to this fragment, and a new one replaces it each time this
        // view is created.
        activity?.supportFragmentManager?.beginTransaction()?.replace(
            R.id.lAudioPlayer,
            AudioPlayerFragment(),
            "SIMPLE_AUDIOPLAYER_FRAGMENT"
        )
            ?.commit()
        database = activity?.applicationContext?.let {
            DatabaseProvider.getDatabase(it)
        }

        // attach observers
        radioObserver = Observer { radio ->
            this.radio = radio
            // The extra info comes from the shared radio, not from the database row that the other
            // fields are bound from.
            updateExtraInfo()
        }

        playerViewModel.getRadio().observe(viewLifecycleOwner, radioObserver)

        // Two-pane mode also observes the shared track, because only this layout shows track
        // details.
        if (args.hasTrack()) {
            // set 2 pane layout
            trackBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_radio_details, container, false)
            trackObserver = Observer { track ->
                this.track = track
                // Each new track starts another lookup; its answer reaches onTrackLoaded.
                trackLoader.load(this, track)
            }
            playerViewModel.getTrack().observe(viewLifecycleOwner, trackObserver)
            // Returning here leaves noTrackBinding null for this view.
            return trackBinding!!.root
        }

        // set 1 pane layout
        noTrackBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_radio_details_no_track,
            container,
            false
        )
        return noTrackBinding!!.root
    }

    /**
     * Observers are removed and the loader is released before the bindings are nulled.
     */
    override fun onDestroyView() {
        // remove observers
        playerViewModel.getRadio().removeObservers(viewLifecycleOwner)
        playerViewModel.getTrack().removeObservers(viewLifecycleOwner)
        trackLoader.release()
        noTrackBinding = null
        trackBinding = null
        super.onDestroyView()
    }

    override fun onTrackLoaded(trackResponse: TrackResponse) {
        Timber.d(trackResponse.toString())
        // The response may arrive off the main thread, so the view work is posted to the UI
        // thread; if the fragment has no activity, nothing is posted.
        activity?.runOnUiThread {
            // The binding is null after onDestroyView, so a response that arrives after the view
            // is gone changes nothing.
            if (trackBinding != null) {
                val binding = trackBinding!!
                GlideApp
                    .with(this)
                    .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .load(trackResponse.artworkUrl100)
                    .placeholder(R.drawable.placeholder)
                    .into(binding.ivTrackArtwork)

                // format artist and title, falling back to the current track info
                // when the response values are missing or too short
                if (trackResponse.artistName != null && trackResponse.artistName.length > 2) {
                    binding.tvTrackArtist.text = TextFormatter.format(trackResponse.artistName)
                } else {
                    binding.tvTrackArtist.text = track?.artist
                }
                if (trackResponse.trackName != null && trackResponse.trackName.length > 2) {
                    binding.tvTrackTitle.text = TextFormatter.format(trackResponse.trackName)
                } else {
                    binding.tvTrackTitle.text = track?.title
                }
                binding.tvTrackAlbum.text = trackResponse.collectionName
                // Only the first ten characters are parsed as yyyy-MM-dd and then shown in the
                // locale's long style; for example "2019-05-03T07:00:00Z" becomes "2019-05-03",
                // shown in a US English locale as "May 3, 2019".
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat =
                    DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                val releaseDate = trackResponse.releaseDate
                // The date must be longer than ten characters, so a null date or one of exactly
                // "2019-05-03" clears the year instead.
                if (releaseDate != null && releaseDate.length > 10) {
                    val date: Date? = format.parse(releaseDate.substring(0, 10))
                    if (date != null) {
                        binding.tvTrackYear.text = outputFormat.format(date)
                    }
                } else {
                    binding.tvTrackYear.text = ""
                }
            }
        }
    }

    /*
    DATA ACCESS
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is read once, at view creation, from the shared radio, so a later change of radio
        // does not start a new database lookup here.
        val id = playerViewModel.getRadio().value?.id ?: ""

        // The DAO result is observed, so every change to this row, such as a favorite toggle,
        // binds the layout again.
        val radioLiveData = database?.radioDao()?.getById(id)
        radioLiveData?.observe(viewLifecycleOwner
        ) { radioEntity ->
            Timber.d("Timber: observing radio: %s", radioEntity?.name)
            if (radioEntity != null) {
                val radio = RadioEntityMapper.toRadioStation(radioEntity)
                // Picks the binder for the layout inflated in onCreateView.
                if (args.hasTrack()) {
                    bindTrack(radio)
                } else {
                    bindNoTrack(radio)
                }
            }
        }
    }

    private fun bindNoTrack(radio: RadioStation) {
        // Relies on hasTrack() being false, which is when onCreateView set noTrackBinding.
        bindNoTrackLayout(noTrackBinding!!, radio)
    }

    /**
     * Same steps as bindTrackLayout, but with the NoTrack listener classes and NoTrackBinding.
     */
    private fun bindNoTrackLayout(binding: NoTrackBinding, radio: RadioStation) {
        GlideApp
            .with(this)
            .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .load(storageRef.child(radio.id + ".webp"))
            .placeholder(R.drawable.ic_radio)
            .into(binding.ivRadioImage)
        // The first access here creates the view model through the factory that reads database.
        binding.viewModel  = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // defining click listeners for buttons
        binding.btnPlay.setOnClickListener(PlayRadioNoTrackClickListener(this, radio))
        binding.btnShare.setOnClickListener(ShareRadioNoTrackClickListener(this, radio))
        binding.tvRadioName.text = radio.name
        binding.tvRadioSlogan.text = radio.slogan
        binding.tvRadioTags.text = radio.tags
        binding.btnFavorite.setOnClickListener( FavoriteNoTrackClickListener(this, radio))

        // check if favorited
        if (radio.favorized) {
            // The star icon follows the favorized flag of the row just read, so a toggle written
            // to the database shows up on the next emission.
            binding.btnFavorite.setImageResource(R.drawable.ic_star)
        } else {
            binding.btnFavorite.setImageResource(R.drawable.ic_star_empty)
        }
    }

    /**
     * Binds the radio, then asks for the current track's details and shows the placeholder artwork
     * and the formatted title and artist until onTrackLoaded replaces them.
     */
    private fun bindTrack(radio: RadioStation) {
        // Relies on hasTrack() being true, which is when onCreateView set trackBinding.
        bindTrackLayout(trackBinding!!, radio)

        // load the info of the current track
        trackLoader.load(this, track)

        GlideApp
            .with(this)
            .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .load(R.drawable.placeholder)
            .into(trackBinding!!.ivTrackArtwork)

        // screen 2 details
        trackBinding!!.tvTrackTitle.text = track?.title?.let { TextFormatter.format(it) }
        trackBinding!!.tvTrackArtist.text = track?.artist?.let { TextFormatter.format(it) }

        // connect button click (toggle)
        trackBinding!!.btnTrackInfo.setOnClickListener(TrackInfoClickListener)
    }

    /**
     * Same steps as bindNoTrackLayout, using the two-pane listener classes and TrackBinding.
     */
    private fun bindTrackLayout(binding: TrackBinding, radio: RadioStation) {
        GlideApp
            .with(this)
            .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .load(storageRef.child(radio.id + ".webp"))
            .placeholder(R.drawable.ic_radio)
            .into(binding.ivRadioImage)
        binding.viewModel = viewModel
        binding.lifecycleOwner  = viewLifecycleOwner

        // defining click listeners for buttons
        binding.btnPlay.setOnClickListener(PlayRadioClickListener(this, radio))
        binding.btnShare.setOnClickListener(ShareRadioClickListener(this, radio))
        binding.tvRadioName.text = radio.name
        binding.tvRadioSlogan.text = radio.slogan
        binding.tvRadioTags.text = radio.tags
        binding.btnFavorite.setOnClickListener(FavoriteClickListener(this, radio))

        // check if favorited
        if (radio.favorized) {
            binding.btnFavorite.setImageResource(R.drawable.ic_star)
        } else {
            binding.btnFavorite.setImageResource(R.drawable.ic_star_empty)
        }
    }
}
