package platform.sdk.core.device.entity;

import java.util.List;

/** The recordings an NVR found for a search. */
public class NvrRecFile {
    public int fileCount;
    public List<NvrRecFileItem> fileList;
}
