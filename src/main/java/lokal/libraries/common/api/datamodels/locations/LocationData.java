package lokal.libraries.common.api.datamodels.locations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of locations (districts or states) as the server lists them. */
public class LocationData {
    @SerializedName("results")
    private List<LokalLocation> lokalLocations;

    public List<LokalLocation> getLokalLocations() {
        return lokalLocations;
    }
}
