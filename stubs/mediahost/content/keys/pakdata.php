{"DATA":[{"Value":"7","URL":"https://www.media-host.example/live/","Password":"stand-in key","User-Agent":"PakEnt Player"}]}
