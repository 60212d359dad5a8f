/* Stand-in for the Tapsell ad service's show options (see Tapsell): kept for the show log. */
package ir.tapsell.sdk;

public class TapsellShowOptions {
    /**
     * Only toString reads these fields; unlike the real SDK, they change nothing about how an ad
     * is displayed.
     */
    private boolean backDisabled, immersiveMode, showDialog;
    private int rotationMode;

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    @Override
    public String toString() {
        return "backDisabled=" + backDisabled + " immersiveMode=" + immersiveMode
                + " rotationMode=" + rotationMode + " showDialog=" + showDialog;
    }
}
