https://www.media-host.example
